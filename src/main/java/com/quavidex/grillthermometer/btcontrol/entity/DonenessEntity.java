/*
 * Stores one doneness temperature in both scales as strings and shows whichever scale the saved
 * unit setting picks.
 */
package com.quavidex.grillthermometer.btcontrol.entity;

import com.quavidex.grillthermometer.btcontrol.util.SPFImpl;

public class DonenessEntity {

    public String celsius;
    public String fahrenheit;
    public DonenessEntity(){
    }

    /**
     * The degree sign is stripped and the rest must parse as an int; with isCentigrade true the
     * input becomes fahrenheit, e.g. "212°" gives celsius round(180*5/9.0)=100, otherwise "100"
     * gives fahrenheit 212.
     */
    public DonenessEntity(String value,boolean isCentigrade){
        value=value.replaceAll("°","");
        if(isCentigrade){
            fahrenheit=value;
            celsius=""+ Math.round((Integer.parseInt(fahrenheit) - 32) * 5 / 9.0);
        }else{
            celsius=value;
            fahrenheit=""+Math.round(Integer.parseInt(celsius) * 9 / 5.0 + 32);
        }
    }

    public String getDisplayValue(){
        if(SPFImpl.isCentigrade()){
            return fahrenheit;
        }
        return celsius;
    }
    public String getDisplayText(){
        if(SPFImpl.isCentigrade()){
            return fahrenheit+"°";
        }
        return celsius+"°";
    }
}
