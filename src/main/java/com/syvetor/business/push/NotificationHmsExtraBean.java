/*
 * Carries a push message's display data (title, link, summary, timestamp, priority, channel)
 * together with a nested NotificationExtraBean, and flattens it into a Parcel. writeToParcel
 * writes seven fields in a fixed order: extra, title, link, timestamp, priority, channel, summary.
 * The protected Parcel constructor and readFromParcel read them back in exactly that order.
 * Reordering or adding a field in one place without the others shifts every later read. toString
 * joins each field after a label string from StringDecryptor.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecryptor;

public class NotificationHmsExtraBean implements Parcelable {
    private NotificationExtraBean extra;//自定义消息内容
    private String title;//消息标题
    private String link;//消息跳转链接
    private long timestamp;//消息发出时间
    private int priority;//消息优先级
    private int channel;//消息类型
    private String summary;//消息摘要

    public NotificationExtraBean getExtra() {
        return extra;
    }

    public void setExtra(NotificationExtraBean extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    /**
     * 将该对象写入 Parcel 对象
     * 系统会通过调用writeToParcel()方法将实例的数据写入到Parcel中
     */
    @Override
    public void writeToParcel(Parcel dest,int flags){
        // writeParcelable records the nested object's class name before its data, or a null
        // marker, so a null extra comes back as null.
        dest.writeParcelable(extra, flags);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeLong(timestamp);
        dest.writeInt(priority);
        dest.writeInt(channel);
        dest.writeString(summary);
    }

    public void readFromParcel(Parcel source) {
        // The class loader given here resolves the class name that writeParcelable stored; it must
        // be able to load NotificationExtraBean.
        extra = source.readParcelable(NotificationExtraBean.class.getClassLoader());
        title = source.readString();
        link = source.readString();
        // This slot must stay a long to match writeLong; reading an int here would misalign
        // priority, channel and summary.
        timestamp = source.readLong();
        priority = source.readInt();
        channel = source.readInt();
        summary = source.readString();
    }
    /**
     * 内容接口描述
     * 默认为0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public static final and named CREATOR, because Parcel looks it up by that name.
     */
    public static final Parcelable.Creator<NotificationHmsExtraBean> CREATOR = new Parcelable.Creator<NotificationHmsExtraBean>() {
        /**
         * 内部调用有参构造来实现,返回包含数据的对象
         */
        @Override
        public NotificationHmsExtraBean createFromParcel(Parcel source) {
            return new NotificationHmsExtraBean (source);
        }

        /**
         * 返回指定长度的数组
         */
        @Override
        public NotificationHmsExtraBean[] newArray(int size) {
            return new NotificationHmsExtraBean[size];
        }
    };

    public NotificationHmsExtraBean() {
    }

    /**
     * 有参构造，从 Parcel 中读取数据
     */
    protected NotificationHmsExtraBean(Parcel source) {
        extra = source.readParcelable(NotificationExtraBean.class.getClassLoader());
        title = source.readString();
        link = source.readString();
        timestamp = source.readLong();
        priority = source.readInt();
        channel = source.readInt();
        summary = source.readString();
    }

    @Override
    public String toString() {
        // StringDecryptor runs seven times on every call to build the labels. String fields are
        // followed by a closing quote, and the result ends with a brace. Null fields print as null
        // through string concatenation.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                extra +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + link + '\'' +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timestamp +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + priority +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + channel +
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + summary + '\'' +
                '}';
    }
}
