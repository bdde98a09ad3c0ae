/*
 * Immutable holder for one result row: the constructor sets all three fields once, and the getters
 * only read them back.
 */
package global.antivirusinternetsecurity.helpers;

/**
 * One row of the result message: an image id, a big first text and a small second one.
 */
public class ResultModel {
    private int image;
    private String first;
    private String second;

    public ResultModel(int image, String first, String second) {
        this.image = image;
        this.first = first;
        this.second = second;
    }

    public int getImage() {
        return image;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
