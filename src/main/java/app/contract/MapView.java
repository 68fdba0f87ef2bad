/*
 * Contract for a map screen. Ten marker methods, A to J, take the same parameter types: user ID,
 * email, latitude, longitude and a boolean. The contract also covers route display and details,
 * marker titles, locations, addresses and places, clearing of markers and routes, and a readiness
 * check.
 */
package app.contract;

import app.base.BasePresenter2;

public interface MapView <V extends LaunchView>  extends BasePresenter2<V> {
 void showMarkerA(String userId, String email, double latitude, double longitude, boolean hasCoordinates);
 void	showMarkerTitle(String title, String userId);
 void	showMarkerB(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showMarkerC(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showRoute(String to, String from, String invitationId, double latitude, double longitude);
 void	clearMarkers();
 void	showMarkerD(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showMarkerE(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showMarkerF(String userId, String email, double latitude, double longitude, boolean isAdmin);
 /**
  * Route detail adds a distance as a double and a speed as a float to the endpoints, the
  * coordinates and a coordinates flag.
  */
 void	showRouteDetail(String to, String from, double latitude, double longitude, double distance, boolean hasCoordinates, float speed);
 void	clearRoute();
 boolean	isMapReady();
 void	showMarkerG(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showMarkerH(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showMarkerI(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showLocation(String userId, String nickname);
 void	showMarkerJ(String userId, String email, double latitude, double longitude, boolean isAdmin);
 void	showAddress(String title, String description, String userId, double distance);
 void	showPlace(String title, String email);
}
