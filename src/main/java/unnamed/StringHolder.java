/*
 * Wraps one String given to the constructor, with a getter and no setter.
 */
package unnamed;

/**
 * 定义一个字符串的封装类
 */
public class StringHolder {
    private String text;

    public String getText() {
        return text;
    }

    public StringHolder(String text) {
        this.text = text;
    }
}
