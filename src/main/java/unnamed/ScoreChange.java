/*
 * An immutable pair of floats, a start score and an end score, set once in the constructor and
 * only read afterwards.
 */
package unnamed;

/**
 * 分数动画: 起始分与目标分
 */
public class ScoreChange {
    private final float startScore;
    private final float endScore;

    public ScoreChange(float startScore, float endScore) {
        this.startScore = startScore;
        this.endScore = endScore;
    }

    public float getStartScore() {
        return startScore;
    }

    public float getEndScore() {
        return endScore;
    }
}
