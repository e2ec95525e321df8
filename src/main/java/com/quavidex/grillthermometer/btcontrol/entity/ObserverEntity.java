/*
 * Carries a state and mode pair that can be passed through a Parcel, plus an untyped tag.
 */
package com.quavidex.grillthermometer.btcontrol.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ObserverEntity implements Parcelable {



    public int state;


    public int mode;

    /** 标记 **/
    public Object tag;

    public ObserverEntity() {
    }

    /**
     * Reads the two ints in the order writeToParcel writes them.
     */
    protected ObserverEntity(Parcel in) {
        this.state = in.readInt();
        this.mode = in.readInt();
    }

    public static final Creator<ObserverEntity> CREATOR = new Creator<ObserverEntity>() {
        @Override
        public ObserverEntity createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public ObserverEntity[] newArray(int size) {
            return newEntityArray(size);
        }

        public ObserverEntity parseParcel(Parcel in) {
            return new ObserverEntity(in);
        }

        public ObserverEntity[] newEntityArray(int size) {
            return new ObserverEntity[size];
        }

    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.state);
        parcel.writeInt(this.mode);
    }
}
