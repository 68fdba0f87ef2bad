/*
 * View contract for showing a launch by app ID and for signalling that it is done.
 */
package app.contract;

import app.base.BaseView;

public interface LaunchView extends BaseView {
    void showLaunch(String appId);
    void	onLaunchDone();
}
