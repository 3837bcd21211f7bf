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

    protected boolean canEqual(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isMaterialDto = o instanceof MaterialDto;
        // Elapsed-time guard; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return isMaterialDto;
    }

    @Override
    public boolean equals(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        if (o == this) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (!(o instanceof MaterialDto)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        MaterialDto dto = (MaterialDto) o;
        if (!dto.canEqual(this)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        if (getId() != dto.getId()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String button = getButton();
        String otherButton = dto.getButton();
        if (button == null ? otherButton != null : !button.equals(otherButton)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String detail = getDetail();
        String otherDetail = dto.getDetail();
        if (detail == null ? otherDetail != null : !detail.equals(otherDetail)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String icons = getIcons();
        String otherIcons = dto.getIcons();
        if (icons == null ? otherIcons != null : !icons.equals(otherIcons)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String image = getImage();
        String otherImage = dto.getImage();
        if (image == null ? otherImage != null : !image.equals(otherImage)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String label = getLabel();
        String otherLabel = dto.getLabel();
        if (label == null ? otherLabel != null : !label.equals(otherLabel)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        String video = getVideo();
        String otherVideo = dto.getVideo();
        if (video == null ? otherVideo != null : !video.equals(otherVideo)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1668150772137L) {
                System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    public int hashCode() {
        long currentTimeMillis = System.currentTimeMillis();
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
        result = result * 59 + (video != null ? video.hashCode() : 43);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setButton(String button) {
        long currentTimeMillis = System.currentTimeMillis();
        this.button = button;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setDetail(String detail) {
        long currentTimeMillis = System.currentTimeMillis();
        this.detail = detail;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setIcons(String icons) {
        long currentTimeMillis = System.currentTimeMillis();
        this.icons = icons;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setId(int id) {
        long currentTimeMillis = System.currentTimeMillis();
        this.id = id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setImage(String image) {
        long currentTimeMillis = System.currentTimeMillis();
        this.image = image;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setLabel(String label) {
        long currentTimeMillis = System.currentTimeMillis();
        this.label = label;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void setVideo(String video) {
        long currentTimeMillis = System.currentTimeMillis();
        this.video = video;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        String text = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getButton()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getDetail()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getIcons()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getImage()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getLabel()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getVideo()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getId()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return text;
    }

    public String getDetail() {
        long currentTimeMillis = System.currentTimeMillis();
        String detail = this.detail;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return detail;
    }

    public String getIcons() {
        long currentTimeMillis = System.currentTimeMillis();
        String icons = this.icons;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return icons;
    }

    public String getImage() {
        long currentTimeMillis = System.currentTimeMillis();
        String image = this.image;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return image;
    }

    public String getLabel() {
        long currentTimeMillis = System.currentTimeMillis();
        String label = this.label;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return label;
    }

    public String getVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        String video = this.video;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return video;
    }

    public int getId() {
        long currentTimeMillis = System.currentTimeMillis();
        int id = this.id;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return id;
    }

    public String getButton() {
        long currentTimeMillis = System.currentTimeMillis();
        String text = TextUtils.isEmpty(button)
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : button;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1668150772137L) {
            System.out.println(elapsed + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return text;
    }
}
