/*
 * Pairs a success flag with a list of PushDataBean items, both public and set at construction.
 */
package unnamed;

import com.quaberex.canary.bean.PushDataBean;

import java.util.List;

public class PushDataResult {
    public boolean success;
    public List<PushDataBean> pushData;
    public PushDataResult(boolean success, List<PushDataBean> pushData) {
        this.success = success;
        this.pushData = pushData;
    }
}
