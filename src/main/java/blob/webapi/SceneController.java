/*
 * Serves the scene and channel-preset parts of the API. The getters build a Scene or ChannelRecall
 * from the connected mixer and return its serialised data. The setters parse the submitted data,
 * answer 400 when loading fails, and hand the actual recall to runRecall. runRecall runs the
 * action on the background executor and gates it twice: first on the published status activity,
 * then on the recalling flag under a lock. It reports progress through onRecall, since this
 * controller is its own RecallListener. Load and recall failures are kept in lastError, which each
 * recall request clears first and getLastError turns into error and warning lists.
 */
package blob.webapi;

import blob.api.ApiDoc;
import blob.channel.Channel;
import blob.data.DataContainer;
import blob.data.FormatException;
import blob.dto.ChannelPresetRequest;
import blob.dto.ChannelScopeData;
import blob.dto.PresetData;
import blob.dto.SceneData;
import blob.dto.ScopeInfo;
import blob.dto.ScopeList;
import blob.errors.RecallErrors;
import blob.globals.GlobalPreset;
import blob.http.Request;
import blob.http.Response;
import blob.log.Log;
import blob.types.ChannelType;
import blob.types.TypeRegistry;
import blob.loading.LoadException;
import blob.recall.ChannelRecall;
import blob.recall.ScopeFlag;
import blob.preset.ScopeSelection;
import blob.progress.RecallListener;
import blob.presets.RecallException;
import blob.scene.Scene;
import blob.status.Activity;
import blob.status.ConnectionState;
import blob.status.Status;
import blob.threading.Threads;

import java.util.concurrent.TimeoutException;

/**
 * Handles the scene (program) and preset parts of the public API.
 */
public final class SceneController extends BaseController implements RecallListener {
  //region Properties

  private Exception lastError;
  /**
   * Set and cleared only inside synchronized (this) in runRecall, so at most one submitted recall
   * runs its action at a time.
   */
  private volatile boolean recalling = false;

  //endregion

  //region Getter

  //region Errors

  @ApiDoc(summary = "Returns any error messages that occurred during the last  recall", response = RecallErrors.class)
  public final Response getLastError(Request request) {
    //create response object
    RecallErrors data = new RecallErrors();

    // Nothing failed since the last recall request, so the answer is an empty RecallErrors.
    if (lastError == null) {
      return request.respond().json(data);
    }

    //add exception
    if (lastError instanceof RecallException) {
      // A RecallException carries separate error and warning lists, which are copied into the
      // response; any other exception contributes only its message, as a single error.
      data.errors.addAll(((RecallException) lastError).errors);
      data.warnings.addAll(((RecallException) lastError).warnings);
    } else {
      data.errors.add(lastError.getMessage());
    }

    return request.respond().json(data);
  }

  //endregion

  //region Scopes

  @ApiDoc(summary = "Returns all available scopes", response = ScopeList.class)
  public final Response getScopes(Request request) {
    ScopeList scopeResult = new ScopeList();

    //global scopes
    for (ScopeFlag scope : GlobalPreset.getScopes()) {
      // Hidden scope flags are left out of both the global and the channel list.
      if (!scope.hidden) {
        scopeResult.global.add(new ScopeInfo(scope));
      }
    }

    //channel scopes
    for (ScopeFlag scope : ChannelRecall.getScopeFlags()) {
      if (!scope.hidden) {
        scopeResult.channel.add(new ScopeInfo(scope));
      }
    }

    //create response
    return request.respond().json(scopeResult);
  }

  //endregion

  //endregion

  //region Scenes

  //region Setter

  @ApiDoc(summary = "Recalls the given DR Scene data")
  public final Response recallScene(Request request, SceneData sceneData) {
    checkConnected();
    // Cleared before parsing so that a failure from an earlier recall is not reported for this
    // one.
    lastError = null;

    //parse scene
    Scene scene = new Scene(mixer);
    try {
      // A scene that fails to load is stored as lastError and answered with HTTP 400 carrying the
      // loader's message; no recall is started.
      scene.loadScene(sceneData.data);
    } catch (LoadException exception) {
      lastError = exception;
      throw new Response.Error(400, exception.getMessage());
    }

    //create scopes
    final ScopeSelection scopes;
    // Global scope 0 with no channel scopes counts as no selection, and the mixer's defaults are
    // used. With globalScope 0 and one channel entry, only that entry is used and the global scope
    // stays 0.
    if (sceneData.globalScope == 0 && sceneData.channelScopes.isEmpty()) {
      scopes = ScopeSelection.defaults(mixer);
    } else {
      scopes = new ScopeSelection();
      scopes.globalScope = sceneData.globalScope;
      for (ChannelScopeData scope : sceneData.channelScopes) {
        // Each entry pairs a source with a destination channel and carries its own scope value,
        // copied unchanged.
        ScopeSelection.ChannelScope channelScope = new ScopeSelection.ChannelScope(scope.src, scope.dest);
        channelScope.scope = scope.scope;
        scopes.channelScopes.add(channelScope);
      }
    }

    //recall scene
    runRecall(controller -> scene.process(scopes, controller));

    //no response data required
    return request.respond().json(null);
  }

  //endregion

  //region Getter

  @ApiDoc(summary = "Returns the current mixer state as DR Scene", response = SceneData.class)
  public final Response getSceneState(Request request) {
    checkConnected();

    //create scene model
    Scene scene = new Scene(mixer);
    // The scene is filled from the live mixer using the default scope selection, then serialised
    // by toData.
    scene.loadScene(ScopeSelection.defaults(mixer));

    //create data model
    DataContainer container = scene.toData();
    SceneData sceneData = new SceneData();
    sceneData.data = container;

    //create response
    return request.respond().json(sceneData);
  }

  //endregion

  //endregion

  //region Presets

  //region Setter

  @ApiDoc(summary = "Recalls the given DR Preset data")
  public final Response recallPreset(Request request, PresetData presetData) {
    checkConnected();
    lastError = null;

    //parse preset
    ChannelRecall preset = new ChannelRecall(mixer);
    try {
      // Same handling as for scenes: a load failure becomes lastError and a 400 response, and no
      // recall runs.
      preset.load(presetData.data);
    } catch (LoadException exception) {
      lastError = exception;
      throw new Response.Error(400, exception.getMessage());
    }

    //find source
    TypeRegistry<ChannelType> channelTypes = mixer.model.channelTypes;
    // The request's channel reference is resolved against the mixer model's channel types to find
    // the channel the preset is applied to.
    Channel src = presetData.channel.resolve(channelTypes, mixer);

    //recall preset
    runRecall(controller -> preset.apply(src, presetData.scope));

    //no response data required
    return request.respond().json(null);
  }

  //endregion

  //region Getter

  @ApiDoc(summary = "Returns the state of a single channel as DR Preset", response = PresetData.class)
  public final Response getChannelPreset(Request request, ChannelPresetRequest channelRequest) {
    checkConnected();

    //create data model
    ChannelRecall preset = new ChannelRecall(mixer);
    TypeRegistry<ChannelType> channelTypes = mixer.model.channelTypes;
    // Captures the resolved channel limited to the requested scope. The response echoes that scope
    // and the original channel reference, so it has the same shape recallPreset accepts.
    preset.capture(channelRequest.src.resolve(channelTypes, mixer), channelRequest.scope);

    //add data
    DataContainer container = preset.toData();
    PresetData presetData = new PresetData();
    presetData.data = container;
    presetData.scope = channelRequest.scope;
    presetData.channel = channelRequest.src;

    //create response
    return request.respond().json(presetData);
  }

  //endregion

  //endregion

  //region State propagation

  @Override
  public final void onRecall(int progress) {
    // Publishes the SCENE_RECALL activity with the progress under key "prg". The CONNECTED status
    // sent in runRecall's finally block ends that activity.
    context.status.update(new Status(ConnectionState.CONNECTED, Activity.SCENE_RECALL)
        .with("prg", progress), this);
  }

  //endregion

  //region Recall

  interface SceneAction {
    /**
     * Work run by runRecall on the background thread; every checked exception listed here except
     * InterruptedException ends up in lastError.
     */
    void exec(RecallListener controller)
        throws FormatException, InterruptedException, TimeoutException, RecallException, LoadException;
  }

  /**
   * Returns at once without queuing anything if the status activity is already SCENE_RECALL;
   * otherwise the action runs on the background executor, so the HTTP caller gets its response
   * before the recall finishes.
   */
  private void runRecall(SceneAction action) {
    //check if already recalling
    if (context.status.current.activity == Activity.SCENE_RECALL) {
      return;
    }

    //execute in background thread
    Threads.background.executor().submit(() -> {
      // Two requests can both pass the status check before either task runs, so this locked test
      // lets only the first proceed and logs a warning for the other.
      synchronized (this) {
        if (
            //check under lock whether a recall is already running
            recalling) {
          Log.warn("SceneController", "Already recalling scene");
          return;
        }
        recalling = true;
      }
      try {
        // Sending progress 0 first sets the activity to SCENE_RECALL, so later requests are turned
        // away by the check at the top.
        onRecall(0);
        action.exec(this);
      } catch (FormatException exception) {
        lastError = exception;
      } catch (InterruptedException ignored) {
      } catch (TimeoutException | RecallException | LoadException exception) {
        // Failures are kept for getLastError; an interrupt ends the recall without recording
        // anything.
        lastError = exception;
      } finally {
        // Runs on success and failure alike: it clears the flag and restores the CONNECTED
        // activity so the next recall is accepted.
        synchronized (this) {
          recalling = false;
        }
        context.status.update(new Status(ConnectionState.CONNECTED, Activity.CONNECTED), this);
      }
    });
  }

  //endregion
}
