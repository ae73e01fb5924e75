package unnamed;

/**
 * 分数动画: 起始分 b(), 目标分 c()
 */
public class a70 {
    private final float startScore;
    private final float endScore;

    public a70(float startScore, float endScore) {
        this.startScore = startScore;
        this.endScore = endScore;
    }

    public float b() {
        return startScore;
    }

    public float c() {
        return endScore;
    }
}
