package de.zendedex.app.base;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final String APP_PACKAGE_NAME = "de.zendedex.app.android";
    public static final String LIBRARY_PACKAGE_NAME = "de.zendedex.app.base";
    public static final String CALLAGENT_PACKAGE_NAME = "de.zendedex.app.android.callagent";
    public static final Long MIN_CALL_AGENT_VERSION = 2007008109l;
    public static final String CREATE_ADDRESS_LINK = "de.zendedex.app.android.CREATE_ADDRESS";
    public static final String ADD_ADDRESS_LINK = "de.zendedex.app.android.ADD_ADDRESS";
    public static final String CALL_AGENT_LINK = "de.zendedex.app.android.callagent.START_CALL_AGENT";
    public static final Boolean SHOW_DEBUG = Boolean.FALSE;
    public static final String BUILD_TIME = "21.01.2025 10:14:27";
    public static final long DISTRIBUTION_MILLIS = 1737454467835l;
    public static final String DISTRIBUTION_TIME = "Tue Jan 21 10:14:27 UTC 2025";
    public static final String DISTRIBUTION_BUILD_NUMBER = "null";
    public static final String DISTRIBUTION_BUILD_SERVER_URL = "null";
    public static final String DISTRIBUTION_BUILD_ID = "null";
    public static final String DISTRIBUTION_USER = "null";
    public static final String DISTRIBUTION_JOB_NAME = "null";
    public static final String DISTRIBUTION_GIT_BRANCH = "null";
    public static final String DISTRIBUTION_GIT_COMMIT = "null";
    public static final String DISTRIBUTION_GIT_URL = "null";
}
