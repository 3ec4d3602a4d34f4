package com.zenrolin.profilepicture.entity.db;

/**
 * One saved record of the file library (a recognition result or a scanned PDF), stored by DBApi.
 */
public class IdentifyLibInfo {
    private int id;
    private String imgPath;
    private int type;
    private String createTime;
    private String words;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * The label of a record type; "" for an unknown type.
     */
    public String typeText(int type) {
        switch (type) {
            case 1:
                return "文字识别";
            case 2:
                return "营业执照识别";
            case 3:
                return "银行卡识别";
            case 4:
                return "身份证正面识别";
            case 5:
                return "身份证反面识别";
            case 6:
                return "图片翻译";
            case 9:
                return "护照识别";
            case 10:
                return "驾驶证识别";
            case 11:
                return "PDF";
            default:
                return "";
        }
    }

    /** A record is the same record when its id is (FileListAdapter.delete finds rows by id). */
    @Override
    public boolean equals(Object o) {
        return o instanceof IdentifyLibInfo && ((IdentifyLibInfo) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
