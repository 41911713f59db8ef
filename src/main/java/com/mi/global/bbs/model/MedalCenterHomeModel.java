/*
 * Holds the medal center home response. data carries the earned and total counts, the user shown
 * in the header, share settings, and three medal lists for the check-in, local and exotic grids.
 * Every field, flags included, is a String; the adapters test got and available against "1".
 * MedalInfo is Parcelable so that one medal can be written to a Parcel and rebuilt from it field
 * by field.
 */
package com.mi.global.bbs.model;

import com.mi.global.shopcomponents.newmodel.BaseResult;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedalCenterHomeModel extends BaseResult {
    public DataBean data;

    public static class DataBean {
        /**
         * Passed as the quantity to a plural string, which is added after the user's name in the
         * header.
         */
        public String sum;
        public Count count;
        public User user;
        public Share share;
        /**
         * Feeds the check-in grid on the home page.
         */
        public List<MedalInfo> checkMedal;
        public List<MedalInfo> localMedal;
        /**
         * Feeds the exotic grid; when this list has no items, the home page hides that section.
         */
        public List<MedalInfo> otherMedal;

        public static class Share {
            /**
             * When true, the home page shows the share button and uses link and title for the
             * share dialog; when false, the button stays hidden.
             */
            public boolean flag;
            public String link;
            public String title;
        }

        public static class User {
            public String name;
            public String icon;
            public String uid;
        }

        public static class Count {
            /**
             * Shown in the header as got + "/" + all, with the got part colored.
             */
            public String all;
            public String got;
        }

        public static class MedalInfo implements Parcelable {
            public String medalid;
            public String name;
            /**
             * The list grid shows the colored image only when this and got are both "1".
             */
            public String available;
            public String image;
            public String description;
            public String imagegrey;
            public String url;
            public String usercount;
            /**
             * "1" marks the medal as earned; the grids use it to choose between image and
             * imagegrey.
             */
            public String got;
            public String addtime;
            public String area;

            @Override
            public int describeContents() {
                // Returns 0 because the object holds only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.medalid);
                dest.writeString(this.name);
                dest.writeString(this.available);
                dest.writeString(this.image);
                dest.writeString(this.description);
                dest.writeString(this.imagegrey);
                dest.writeString(this.url);
                dest.writeString(this.usercount);
                dest.writeString(this.got);
                dest.writeString(this.addtime);
                dest.writeString(this.area);
            }

            public MedalInfo() {
            }

            protected MedalInfo(Parcel in) {
                this.medalid = in.readString();
                this.name = in.readString();
                this.available = in.readString();
                this.image = in.readString();
                this.description = in.readString();
                this.imagegrey = in.readString();
                this.url = in.readString();
                this.usercount = in.readString();
                this.got = in.readString();
                this.addtime = in.readString();
                this.area = in.readString();
            }

            /**
             * The framework finds this creator by the name CREATOR to rebuild MedalInfo objects
             * and arrays from a Parcel.
             */
            public static final Parcelable.Creator<MedalInfo> CREATOR = new Parcelable.Creator<MedalInfo>() {
                @Override
                public MedalInfo createFromParcel(Parcel source) {
                    return new MedalInfo(source);
                }

                @Override
                public MedalInfo[] newArray(int size) {
                    return new MedalInfo[size];
                }
            };
        }
    }
}
