/*
 * Serves two web API handlers: one lists the system's network interfaces as JSON alongside the
 * shared context network settings, the other stores a chosen primary interface name in those
 * settings and answers with the same listing.
 */
package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;
import blob.net.NetworkUtils;
import blob.netinfo.NetworkInterfaceList;
import blob.requests.PrimaryInterfaceRequest;

import java.util.List;

public final class NetworkController extends BaseController {
  //region Interfaces

  @ApiDoc(summary = "Get network interfaces", description = "Returns all network interfaces and their current status", response = NetworkInterfaceList.class)
  final Response getNetworkInterfaces(Request request) {
    List interfaces = NetworkUtils.listInterfaces(false);

    // Passing the shared settings lets the listing reflect a primary interface set earlier by
    // setPrimaryInterface.
    final NetworkInterfaceList networkInterfaces = new NetworkInterfaceList(interfaces, context.networkSettings);

    return request.respond().json(networkInterfaces);
  }

  @ApiDoc(summary = "Override primary interface", description = "Enforces the NIC with the given name as primary. This must be set before starting any search / connection process", response = NetworkInterfaceList.class)
  final Response setPrimaryInterface(Request request, PrimaryInterfaceRequest setting) {
    // Stored as given in context-wide settings, so later handlers see it.
    context.networkSettings.primaryInterface = setting.name;

    //use get method for return
    return getNetworkInterfaces(request);
  }

  //endregion
}
