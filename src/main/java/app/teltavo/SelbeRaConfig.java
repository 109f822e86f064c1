package app.teltavo;

/**
 * Fields hold milliseconds as SelbeRaManager sets them; 21 * 60 * 1000 gives 1,260,000.
 */
public class SelbeRaConfig {
    public long afterCleanInterval;       // 距上次加速/清理内存n时间后才弹框（默认21min）
    public long firstShowDelay;        //从未弹过时，m时间后弹框（默认2min）
    public long failedRetryInterval;            //展示失败后m时间再弹框 （默认0）
    public long clickedNotCleanedInterval;            //点击弹框但是没有清理，m时间后再弹框 （默认20min）
    public long retryInterval;        //弹框后点击X或没有点击，n时间后再弹框 （默认5min）
    public int maxPollCount;                 //最多检测次数（默认100）
    public int pollDelay;            // 检测间隔（默认10min）
    public int closeProbability;     // chance in percent that the close control only closes

}
