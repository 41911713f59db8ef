/*
 * Describes a game entry by id, name, upload count and a list of CompStatusBean items. Only the
 * nested CompStatusBean is Parcelable, so its items can pass through Android Parcels while
 * GameBean itself cannot. writeToParcel and the Parcel constructor must list the eight fields in
 * the same order and with the same types.
 */
package com.mi.global.shopcomponents.zalbelor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameBean {
    public String cid;
    public String name;
    public List<CompStatusBean> comp_status;
    public int upload_num;

    public static class CompStatusBean implements Parcelable {
        public long start;
        public String m_img_url;
        public int allow_join;
        public String title;
        public String desc;
        public String sid;
        public String cid;
        public int show_name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.start);
            dest.writeString(this.m_img_url);
            dest.writeInt(this.allow_join);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.sid);
            dest.writeString(this.cid);
            dest.writeInt(this.show_name);
        }

        public CompStatusBean() {
        }

        /**
         * Reads back in exactly the order writeToParcel wrote: a long, a string, an int, four
         * strings, then an int. Adding or reordering a field on only one side would shift every
         * later value.
         */
        protected CompStatusBean(Parcel in) {
            this.start = in.readLong();
            this.m_img_url = in.readString();
            this.allow_join = in.readInt();
            this.title = in.readString();
            this.desc = in.readString();
            this.sid = in.readString();
            this.cid = in.readString();
            this.show_name = in.readInt();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild single instances and typed
         * arrays from a Parcel.
         */
        public static final Parcelable.Creator<CompStatusBean> CREATOR = new Parcelable.Creator<CompStatusBean>() {
            @Override
            public CompStatusBean createFromParcel(Parcel source) {
                return new CompStatusBean(source);
            }

            @Override
            public CompStatusBean[] newArray(int size) {
                return new CompStatusBean[size];
            }
        };
    }
}
