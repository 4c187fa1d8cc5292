package promotion;

/** One app of the cross-promotion list (an <app> entry of the list file). */
public class AppInfo {
    private final String packageName;
    private final String name;
    private final String description;

    public AppInfo(String packageName, String name, String description) {
        this.packageName = packageName;
        this.name = name;
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
