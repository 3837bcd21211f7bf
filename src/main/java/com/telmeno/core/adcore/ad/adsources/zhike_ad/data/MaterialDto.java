/*
 * Holds one ad material's text and media fields plus a numeric id, filled through setters and read
 * back through getters. Equality and hashing cover all seven fields in a fixed order. Both go
 * through the getters, so the button fallback applied in getButton takes part in them. toString
 * joins the same fields with decoded separator text between them.
 */
package com.telmeno.core.adcore.ad.adsources.zhike_ad.data;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.io.Serializable;

public class MaterialDto implements Serializable {
    private String button;
    private String detail;
    private String icons;
    private String image;
    private String label;
    private String video;
    private int id;

    /**
     * Called on the other object inside equals, so a subclass that overrides this can refuse to be
     * equal to a plain MaterialDto, which keeps equals symmetric.
     */
    protected boolean canEqual(Object o) {
        return o instanceof MaterialDto;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MaterialDto)) {
            return false;
        }
        MaterialDto dto = (MaterialDto) o;
        // Asks the other object, not this one, so a subclass with a narrower canEqual fails here
        // even when this side would accept it.
        if (!dto.canEqual(this)) {
            return false;
        }
        // The int id is compared first, before any string comparison.
        if (getId() != dto.getId()) {
            return false;
        }
        // Reads through getButton rather than the field, so a null button and an empty button are
        // both compared as the decoded fallback and count as equal.
        String button = getButton();
        String otherButton = dto.getButton();
        // The conditional treats two nulls as equal and a null against a non-null as unequal
        // without calling equals on null. The same form repeats for each string field below.
        if (button == null ? otherButton != null : !button.equals(otherButton)) {
            return false;
        }
        String detail = getDetail();
        String otherDetail = dto.getDetail();
        if (detail == null ? otherDetail != null : !detail.equals(otherDetail)) {
            return false;
        }
        String icons = getIcons();
        String otherIcons = dto.getIcons();
        if (icons == null ? otherIcons != null : !icons.equals(otherIcons)) {
            return false;
        }
        String image = getImage();
        String otherImage = dto.getImage();
        if (image == null ? otherImage != null : !image.equals(otherImage)) {
            return false;
        }
        String label = getLabel();
        String otherLabel = dto.getLabel();
        if (label == null ? otherLabel != null : !label.equals(otherLabel)) {
            return false;
        }
        String video = getVideo();
        String otherVideo = dto.getVideo();
        if (video == null ? otherVideo != null : !video.equals(otherVideo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from id plus the prime 59, then for each field multiplies by 59 and adds that
        // field's hash, or 43 when it is null. With id 1 the start is 60, and the next step gives
        // 3540 plus the button hash. Overflow simply wraps in int arithmetic.
        int result = getId() + 59;
        String button = getButton();
        result = result * 59 + (button == null ? 43 : button.hashCode());
        String detail = getDetail();
        result = result * 59 + (detail == null ? 43 : detail.hashCode());
        String icons = getIcons();
        result = result * 59 + (icons == null ? 43 : icons.hashCode());
        String image = getImage();
        result = result * 59 + (image == null ? 43 : image.hashCode());
        String label = getLabel();
        result = result * 59 + (label == null ? 43 : label.hashCode());
        String video = getVideo();
        // The operands are flipped here, but 43 is still added only for a null video, the same as
        // for the other fields.
        result = result * 59 + (video != null ? video.hashCode() : 43);
        return result;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Each field value is preceded by decoded separator text, and one more decoded piece
        // closes the string. Button is read through its getter, so it shows the fallback rather
        // than null or an empty value.
        String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getButton()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getDetail()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getIcons()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getImage()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getLabel()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getVideo()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getId()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        return text;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcons() {
        return icons;
    }

    public String getImage() {
        return image;
    }

    public String getLabel() {
        return label;
    }

    public String getVideo() {
        return video;
    }

    public int getId() {
        return id;
    }

    public String getButton() {
        // Substitutes the decoded fallback whenever the stored button is null or empty, so callers
        // get the fallback instead of the raw value; equals, hashCode and toString all see this
        // substitution.
        String text = TextUtils.isEmpty(button)
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : button;
        return text;
    }
}
