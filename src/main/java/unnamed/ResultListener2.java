package unnamed;

import java.util.List;

public interface ResultListener2 {

    void onResult(List<AppInfo2> app);
}
