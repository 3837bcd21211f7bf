/*
 * Holds a type/value string pair that moves between Android components through a Parcel.
 * writeToParcel, the Parcel constructor and readFromParcel all handle type first and value second,
 * so a new field must go in the same position in all three. isTypeMatched and isValueMatched
 * compare the stored fields against fixed strings from StringDecryptor.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecryptor;

public class NotificationExtraBean implements Parcelable {
    String type; //额外内容类型
    String value; //额外内容详情

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 将该对象写入 Parcel 对象
     * 系统会通过调用writeToParcel()方法将实例的数据写入到Parcel中
     */
    @Override
    public void writeToParcel(Parcel dest,int flags){
        dest.writeString(type);
        dest.writeString(value);
    }

    /**
     * Refills an existing instance in the order writeToParcel used, reusing this object instead of
     * allocating one as CREATOR does.
     */
    public void readFromParcel(Parcel source) {
        type = source.readString();
        value = source.readString();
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
     * Parcel unmarshalling finds this field by the name CREATOR, and createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<NotificationExtraBean> CREATOR = new Parcelable.Creator<NotificationExtraBean>() {
        /**
         * 内部调用有参构造来实现,返回包含数据的对象
         */
        @Override
        public NotificationExtraBean createFromParcel(Parcel source) {
            return new NotificationExtraBean (source);
        }

        /**
         * 返回指定长度的数组
         */
        @Override
        public NotificationExtraBean[] newArray(int size) {
            return new NotificationExtraBean[size];
        }
    };

    public NotificationExtraBean() {
    }

    /**
     * 有参构造，从 Parcel 中读取数据
     */
    protected NotificationExtraBean(Parcel source) {
        type = source.readString();
        value = source.readString();
    }

    public boolean isTypeMatched()
    {
        // equals is called on the decrypted string rather than on type, so a null type gives false
        // instead of throwing.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(type);
    }

    public boolean isValueMatched()
    {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(value);
    }
}
