/*
 * Runs the HTTP and websocket API. start brings up ApiState, creates the controllers and registers
 * every route, initialises the controllers with the application, then starts the router on the
 * given address; stop reverses the router and ApiState steps. The same instance is the router's
 * listener and error-handler factory, so every route exception goes to the crash reporter. Each
 * open websocket gets a ClientSession in the sessions map. onStateChanged stores the latest
 * project state and data source and forwards them to the event bus, every controller and every
 * session; onOpen applies the stored state to sessions opened later.
 */
package blob.webapi;

import blob.app.Application;
import blob.app.AppContext;
import blob.crash.CrashReporter;
import blob.dto.ChannelPresetRequest;
import blob.dto.PresetData;
import blob.dto.SceneData;
import blob.requests.PrimaryInterfaceRequest;
import blob.events.EventBus;
import blob.handler.Handlers.NoArgHandler;
import blob.handler.Handlers.OneArgHandler;
import blob.handler.Handlers.ThreeArgHandler;
import blob.handler.Handlers.TwoArgHandler;
import blob.http.Request;
import blob.http.Response;
import blob.http.WebSocketRequest;
import blob.info.AppInfo;
import blob.log.Log;
import blob.module.ModuleListener;
import blob.openapi.OpenApiCustomizer;
import blob.openapi.OpenApiException;
import blob.project.ProjectState;
import blob.registry.Registry;
import blob.routing.LifecycleService;
import blob.routing.RouteBuilder;
import blob.routing.RouteController;
import blob.services.AppServices;
import blob.api.Router;
import blob.version.VersionInfo;
import blob.websocket.WebSocketHandler;
import blob.websocket.WebSocketSession;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Contact;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.servers.Server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebApi implements LifecycleService, WebSocketHandler, ModuleListener {
  /**
   * The application, passed to each controller's init and used for services and version data.
   */
  private final WebApiContext        context;
  private final ApiState             apiState;
  private final InetSocketAddress    address;
  /**
   * Filled by registerRoutes during start; init, update and close are sent to the controllers in
   * this list order.
   */
  private final List<BaseController> controllers = new ArrayList<>();
  private final Router        router  = new Router();
  private final EventBus      eventBus= new EventBus();
  /**
   * Both stay null until the first onStateChanged, and while null onOpen sends no state to a new
   * session.
   */
  private ProjectState appState;
  private AppContext<?> dataSource;

  //keep track of all existing sessions
  private final Map<WebSocketSession, ClientSession> sessions = new HashMap<>();

  //region Constructors

  public WebApi(Application app, InetSocketAddress address) {
    context = app;
    this.address = address;

    // This instance builds the router's error handlers and receives its listener callbacks.
    router.controller.errorHandlerFactory = this;
    router.listener = this;
    apiState = new ApiState(app.getServices(), app);
  }

  //endregion

  //region LifecycleService implementation

  @Override
  public final void start() throws IOException {
    // ApiState starts first, because the routes observe its state, currentMixer and configChanged
    // fields.
    apiState.start();

    //setup routes
    registerRoutes();

    // Controllers exist only after registerRoutes, so init must follow it. The router begins
    // listening only once routes and controllers are ready.
    for (BaseController controller : controllers) {
      controller.init(context);
    }

    router.start(address);
    Log.info("WebApi", "Started websocket at " + address);
  }

  @Override
  public final void stop() {
    // The router stops before ApiState, so requests are no longer accepted while ApiState shuts
    // down.
    router.stop();
    apiState.stop();
  }

  //endregion

  /** The port the server listens on (the one chosen where it was given port 0). */
  public final int getPort() {
    return router.getPort();
  }

  //region Setup

  private void registerRoutes() {
    //create controllers
    final ConsoleController consoleController = new ConsoleController();
    // Each controller goes into the list so lifecycle calls reach it; only MixerController
    // receives this WebApi and apiState.
    controllers.add(consoleController);
    final MixerController mixerController = new MixerController(this, apiState);
    controllers.add(mixerController);
    final NetworkController networkController = new NetworkController();
    controllers.add(networkController);
    final CrashController crashController = new CrashController();
    controllers.add(crashController);
    final ProjectController projectController = new ProjectController();
    controllers.add(projectController);
    final UiController uiController = new UiController();
    controllers.add(uiController);
    final SceneController sceneController = new SceneController();
    controllers.add(sceneController);
    final RfController rfController = new RfController();
    controllers.add(rfController);


    //register all routes
    router.controller.reset();

    //region Setup routes
    AppServices services = context.getServices();
    RouteBuilder route;

    // Every route follows the same three steps: get() or post() gives a builder for that method,
    // path is set, and handle binds a controller method. The handler type (NoArg, OneArg, TwoArg,
    // ThreeArg) gives the number of values passed after the request.
    route = router.controller.get();
    route.path = "/openapi.json";
    route.handle((NoArgHandler) this::getOpenApi);
    route = router.controller.get();
    route.path = "/info";
    route.handle((NoArgHandler) this::getInfo);
    route = router.controller.get();
    route.path = "/development/crashTest";
    route.handle((NoArgHandler) crashController::crashTest);

    //mixers
    route = router.controller.get();
    route.path = "/app/state";
    // observe links the route to apiState.state before handle binds getState; the currentMixer
    // route passes false and the searchResults route uses the one-argument form.
    route.observe(apiState.state, true).handle((NoArgHandler) mixerController::getState);
    route = router.controller.get();
    route.path = "/app/mixers/available";
    route.handle((NoArgHandler) mixerController::getAvailableMixers);
    route = router.controller.get();
    route.path = "/app/mixers/current";
    route.observe(apiState.currentMixer, false).handle((NoArgHandler) mixerController::getCurrentMixer);
    route = router.controller.post();
    route.path = "/app/mixers/search";
    // A OneArgHandler with no path parameter receives the request body, here as a map.
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::search);
    route = router.controller.post();
    route.path = "/app/mixers/offline";
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::startOffline);
    route = router.controller.get();
    route.path = "/app/mixers/searchResults";
    route.observe(services.search.results).handle((NoArgHandler) mixerController::getSearchResults);
    route = router.controller.post();
    route.path = "/app/mixers/disconnect";
    route.handle((NoArgHandler) mixerController::disconnect);
    route = router.controller.post();
    route.path = "/app/mixers/connect";
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::connect);

    route = router.controller.get();
    route.path = "/app/network/interfaces";
    route.handle((NoArgHandler) networkController::getNetworkInterfaces);
    route = router.controller.post();
    route.path = "/app/network/interfaces/primary";
    route.handle((OneArgHandler<PrimaryInterfaceRequest>) networkController::setPrimaryInterface);

    route = router.controller.post();
    route.path = "/app/save";
    route.handle((NoArgHandler) projectController::save);
    route = router.controller.get();
    route.path = "/app/idcas";
    route.handle((NoArgHandler) projectController::getIdcas);
    route = router.controller.post();
    route.path = "/app/idcas";
    route.handle((OneArgHandler<Map<String, Object>>) projectController::addIdca);
    route = router.controller.post();
    route.path = "/app/idcas/rearrange";
    route.handle((OneArgHandler<List<Integer>>) projectController::rearrangeIdcas);
    route = router.controller.post();
    // A braced segment holds a regex and a parameter name. For "/app/idcas/3", index is 3 and
    // becomes updateIdca's Integer argument, with the body map as the second argument.
    route.path = "/app/idcas/{[0-9]+: index}";
    route.handle((TwoArgHandler<Integer, Map<String, Object>>) projectController::updateIdca);
    route = router.controller.post();
    route.path = "/app/idcas/{[0-9]+: index}/delete";
    route.handle((OneArgHandler<Integer>) projectController::deleteIdca);

    //presets
    route = router.controller.get();
    route.path = "/app/presets/lastError";
    route.handle((NoArgHandler) sceneController::getLastError);
    route = router.controller.get();
    route.path = "/app/presets/scopes";
    route.handle((NoArgHandler) sceneController::getScopes);
    route = router.controller.post();
    route.path = "/app/presets/scenes/create";
    // Both "create" routes are POSTs that return current mixer data; channel/create also takes a
    // ChannelPresetRequest body.
    route.handle((NoArgHandler) sceneController::getSceneState);
    route = router.controller.post();
    route.path = "/app/presets/scenes/apply";
    route.handle((OneArgHandler<SceneData>) sceneController::recallScene);
    route = router.controller.post();
    route.path = "/app/presets/channel/apply";
    route.handle((OneArgHandler<PresetData>) sceneController::recallPreset);
    route = router.controller.post();
    route.path = "/app/presets/channel/create";
    route.handle((OneArgHandler<ChannelPresetRequest>) sceneController::getChannelPreset);

    //console data
    route = router.controller.get();
    route.path = "/console/onConfigChanged";
    route.observe(apiState.configChanged, true).handle((NoArgHandler) mixerController::onConfigChanged);
    route = router.controller.get();
    route.path = "/console/information";
    route.handle((NoArgHandler) consoleController::getInformation);
    route = router.controller.get();
    route.path = "/console/mixTargets";
    route.handle((NoArgHandler) consoleController::getMixTargets);
    route = router.controller.post();
    route.path = "/console/metering/subscribe";
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::subscribeMetering);
    route = router.controller.post();
    route.path = "/console/metering2/subscribe";
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::subscribeMetering2);
    route = router.controller.post();
    route.path = "/console/metering/unsubscribe";
    route.handle((OneArgHandler<Map<String, Object>>) mixerController::unsubscribeMetering);

    //Addresses
    route = router.controller.get();
    route.path = "/console/data/categories";
    route.handle((NoArgHandler) consoleController::getCategories);
    route = router.controller.get();
    route.path = "/console/data/paths";
    route.handle((NoArgHandler) consoleController::getPaths);
    route = router.controller.get();
    route.path = "/console/data/paths/{[a-zA-Z.\\d-+#]+: path}";
    route.handle((OneArgHandler<String>) consoleController::getSubPaths);
    route = router.controller.get();
    route.path = "/console/auth/info";
    route.handle((NoArgHandler) consoleController::getAuthInfo);
    route = router.controller.post();
    route.path = "/console/auth/login";
    route.handle((OneArgHandler<Map<String, Object>>) consoleController::login);

    //Units
    route = router.controller.get();
    // The val segment allows digits, dots and minus signs. "/convert/gain/ntov/0.5" calls
    // normToValue with path "gain" and val 0.5; the vton route does the reverse conversion with
    // valueToNorm.
    route.path = "/convert/{[a-zA-Z.\\d-+#]+: path}/ntov/{[\\d.-]+: val}";
    route.handle((TwoArgHandler<String, Float>) consoleController::normToValue);
    route = router.controller.get();
    route.path = "/convert/{[a-zA-Z.\\d-+#]+: path}/vton/{[\\d.-]+: val}";
    route.handle((TwoArgHandler<String, Float>) consoleController::valueToNorm);
    route = router.controller.get();
    route.path = "/console/data/definitions/{[a-zA-Z.\\d-+#]+: path}";
    route.handle((OneArgHandler<String>) consoleController::getDefinitions);
    route = router.controller.get();
    route.path = "/console/data/definitions2/{[a-zA-Z.\\d-+#]+: path}";
    route.handle((OneArgHandler<String>) consoleController::getDefinitionsV2);

    //Subscription
    route = router.controller.post();
    route.path = "/console/data/subscribe";
    route.handle((OneArgHandler<Map<String, List<String>>>) mixerController::subscribeData);
    route = router.controller.post();
    route.path = "/console/data/unsubscribe";
    route.handle((OneArgHandler<Map<String, List<String>>>) mixerController::unsubscribeData);

    //Get / Set values
    route = router.controller.get();
    // The format segment is last and matches any remaining text, so it can contain further
    // slashes.
    route.path = "/console/data/get/{[a-zA-Z.\\d-+#]+: path}/{.+: format}";
    route.handle((TwoArgHandler<String, String>) consoleController::getValue);
    route = router.controller.post();
    route.path = "/console/data/set/{[a-zA-Z.\\d-+#]+: path}/{.+: format}";
    // setValue receives the path, the format and the request body, in that order.
    route.handle((ThreeArgHandler<String, String, Map<String, Object>>) consoleController::setValue);

    //UI
    route = router.controller.get();
    route.path = "/app/ui/selectedChannel";
    route.handle((NoArgHandler) uiController::getSelectedChannel);
    route = router.controller.get();
    // The segment is passed to selectChannel as a String, whether it holds a name or an index.
    route.path = "/app/ui/selectedChannel/{.+: nameOrIndex}";
    route.handle((OneArgHandler<String>) uiController::selectChannel);

    //RF
    route = router.controller.get();
    route.path = "/rf/connectors";
    route.handle((NoArgHandler) rfController::getConnectors);
    route = router.controller.post();
    route.path = "/rf/search/start";
    route.handle((OneArgHandler<Map<String, Object>>) rfController::startSearch);
    route = router.controller.post();
    route.path = "/rf/search/stop";
    route.handle((NoArgHandler) rfController::stopSearch);
    route = router.controller.get();
    route.path = "/rf/search/results";
    route.handle((NoArgHandler) rfController::getSearchResults);
    route = router.controller.get();
    route.path = "/rf/devices";
    route.handle((NoArgHandler) rfController::getDevices);
    route = router.controller.post();
    route.path = "/rf/devices/add";
    route.handle((OneArgHandler<Map<String, Object>>) rfController::addDevice);
    route = router.controller.post();
    route.path = "/rf/devices/remove/{[0-9]+: uid}";
    // The uid segment must be digits and reaches removeDevice as an Integer.
    route.handle((OneArgHandler<Integer>) rfController::removeDevice);

    //fallback
    FallbackController fallbackController = new FallbackController();
    // The catch-all route is registered last; its pattern matches any path, which is passed to
    // notFound.
    route = router.controller.get();
    route.path = "{.*: any}";
    route.handle((OneArgHandler<String>) fallbackController::notFound);
    //endregion
  }

  Response getInfo(Request request) {
    // Combines the registry's app name with the version name and code taken from the application.
    VersionInfo actualInfo = context.getVersion();
    AppInfo info = new AppInfo(Registry.instance().appName);
    info.version = actualInfo.versionName;
    info.versionCode = actualInfo.versionCode;

    //create response
    return request.respond().json(info);
  }

  Response getOpenApi(Request request) {
    // The document is generated from the registered routes on each call.
    OpenApiCustomizer customizer = new OpenApiCustomizer() {
      @Override
      public final void customize(OpenAPI openAPI) {
        openAPI.info(new Info()
            .title("Desk Remote")
            .description("This API can be used to remote control digital mixers via desk remote.")
            .contact(new Contact().url("https://desk-remote.example"))
            .version("1.1")
        );
        // The server URL is derived from the incoming request.
        openAPI.addServersItem(new Server().description("Main endpoint").url(router.getServerUrl(request)));
      }
    };
    try {
      String json = customizer.generate(router.controller);

      return request.respond()
          .body(json)
          .contentType("application/json");
    } catch (OpenApiException apiException) {
      // The checked OpenApiException is rethrown wrapped in a RuntimeException.
      throw new RuntimeException(apiException);
    }
  }

  //endregion

  //region Exit

  @Override
  public final void closeSessions() {
    // Controllers are closed first, then every client session under the lock. The map entries are
    // not removed here.
    for (BaseController controller : controllers) {
      controller.close();
    }
    synchronized (this) {
      for (ClientSession session : sessions.values()) {
        session.close();
      }
    }
  }
  //endregion

  //region State propagation

  @Override
  public final void onStateChanged(AppContext<?> app, ProjectState state) {
    // Stored so that sessions opened later receive the same state in onOpen.
    appState = state;
    dataSource = app;
    // The event bus gets the new source before controllers and sessions are updated.
    eventBus.update(app);

    //update controllers
    for (BaseController controller : controllers) {
      controller.update(app, state);
    }

    //update all sessions
    synchronized (this) {
      for (ClientSession session : sessions.values()) {
        session.state.update(state, app);
        // Every session is handed the shared event bus again on each state change.
        session.data.setEventBus(eventBus);
      }
    }
  }

  //endregion

  //region Identification

  @Override
  public final String getId() {
    return "web";
  }

  @Override
  public final String getName() {
    return "Web";
  }

  //endregion

  //region Web-socket handler

  @Override
  public final void onOpen(WebSocketSession session) {
    // Any failure while creating the session is only logged. The socket then has no ClientSession,
    // and sessionFor returns null for its requests.
    try {
      //create new client session
      ClientSession clientSession;

      // Uses the same lock as the session loop in onStateChanged, so a state change cannot run its
      // loop halfway through creating and registering this session.
      synchronized (this) {
        clientSession = new ClientSession(session, this);
        clientSession.data.setServices(context.getServices());

        //set current connection state
        if (appState != null) {
          clientSession.data.setEventBus(eventBus);
          clientSession.state.update(appState, dataSource);
        }
        sessions.put(session, clientSession);
      }
    } catch (Throwable ex) {
      Log.warn("WebApi", "Could not handle ws request: " + ex.getMessage());
    }
  }

  @Override
  public final void onClose(WebSocketSession session) {
    ClientSession clientSession;
    synchronized (this) {
      // Removed under the lock but closed outside it. A socket whose onOpen failed yields null
      // here and is skipped.
      clientSession = sessions.remove(session);
    }

    if (clientSession != null) {
      clientSession.close();
    }
  }

  //endregion

  //region Session management

  /**
   * Returns the {@link ClientSession} instance for the given request.
   *
   * @param request The request.
   * @return The session, or {@code null} if the request is not an ingoing websocket connection
   */
  public final ClientSession sessionFor(Request request) {
    if (!(request instanceof WebSocketRequest)) {
      return null;
    }

    // Only websocket requests carry a session; the lookup is keyed by that session.
    WebSocketSession wsSession = ((WebSocketRequest) request).session;
    synchronized (this) {
      return sessions.get(wsSession);
    }
  }

  //endregion

  //region Error handler

  static final class ExceptionHandler extends RouteController.ErrorHandler {
    /**
     * Wraps the exception given by the router; handle sends the throwable it receives to
     * CrashReporter.report.
     */
    protected ExceptionHandler(Throwable exception) {
      super(exception);
    }

    @Override
    public final void handle(Throwable throwable) {
      CrashReporter.report(throwable);
    }
  }

  @Override
  public final RouteController.ErrorHandler createErrorHandler(Throwable ex) {
    // The router calls this, as its errorHandlerFactory set in the constructor, to wrap each
    // exception in a new ExceptionHandler.
    return new ExceptionHandler(ex);
  }

  //endregion
}
