/*
 * Exposes the inherited downloadId value under the name baseUrl.
 */
package app.constants2;

import app.config.AppConfig;

public class ApiConstants extends AppConfig.RewardIds {

    public static final String baseUrl = downloadId;
}
