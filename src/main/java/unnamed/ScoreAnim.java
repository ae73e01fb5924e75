/*
 * Adds a fixed text to ScoreChange's start and end scores; all three are set once by the
 * constructor.
 */
package unnamed;

/**
 * 任务完成加分动画: 起始分、目标分与提示文字
 */
public class ScoreAnim extends ScoreChange {
    private final String content;

    public ScoreAnim(float startScore, float endScore, String content) {
        super(startScore, endScore);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
