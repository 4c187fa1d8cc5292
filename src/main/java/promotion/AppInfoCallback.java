package promotion;

import java.util.ArrayList;

public interface AppInfoCallback {
    /**
     * Receives the apps to promote. Returns true when it has taken the list itself; on false the
     * list is kept as it is for the promotion views.
     */
    boolean onAppInfoLoaded(ArrayList<AppInfo> appInfos);
}
