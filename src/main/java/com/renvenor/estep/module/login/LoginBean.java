/*
 * Holds a login response: a numeric code, a message and a DataBean of session values, which can be
 * passed between Android components as a Parcelable.
 */
package com.renvenor.estep.module.login;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Parcelable {

        public String loginCode;
        public String token;
        public String userImg;
        public String nickName;
        public int isFirst;
        public int isPassword;

        /**
         * Reads must keep the exact order that writeToParcel uses, four strings and then two ints,
         * or the values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            loginCode = in.readString();
            token = in.readString();
            userImg = in.readString();
            nickName = in.readString();
            isFirst = in.readInt();
            isPassword = in.readInt();
        }

        /**
         * The Parcelable contract requires this static CREATOR field, and it rebuilds each
         * DataBean through the Parcel constructor above.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(loginCode);
            parcel.writeString(token);
            parcel.writeString(userImg);
            parcel.writeString(nickName);
            parcel.writeInt(isFirst);
            parcel.writeInt(isPassword);
        }
    }
}
