package blob.webapi;

import blob.api.ApiDoc;
import blob.api.Router;
import blob.data.DataContainer;
import blob.data.JsonCodec;
import blob.http.Request;
import blob.http.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The program's project: saving it, and its IDCAs, a list kept in the console list's document
 * (blob.aag.MixerDocument) with the fields each client gave; /app/save writes them with it. A change
 * answers the list as it now stands.
 */
public final class ProjectController extends BaseController {
    @ApiDoc(summary = "Saves the console list, settings and IDCAs")
    final Response save(Request request) throws IOException {
        context.getServices().controller.document.save();
        return request.respond().json(null);
    }

    private List<DataContainer> idcas() {
        return context.getServices().controller.document.idcas;
    }

    @ApiDoc(summary = "Lists the IDCAs")
    final Response getIdcas(Request request) {
        synchronized (idcas()) {
            return request.respond().json(new ArrayList<>(idcas()));
        }
    }

    @ApiDoc(summary = "Adds an IDCA (body: its fields) at the end")
    final Response addIdca(Request request, Map<String, Object> idca) throws IOException {
        DataContainer entry = entry(idca);
        synchronized (idcas()) {
            idcas().add(entry);
        }
        return getIdcas(request);
    }

    @ApiDoc(summary = "Rearranges the IDCAs: the body lists their indices in the new order")
    final Response rearrangeIdcas(Request request, List<Integer> order) {
        synchronized (idcas()) {
            List<DataContainer> old = new ArrayList<>(idcas());
            if (order == null || order.size() != old.size() || new TreeSet<>(order).size() != old.size()
                    || order.stream().anyMatch(i -> i == null || i < 0 || i >= old.size()))
                throw new Response.Error(400, "The order names each of the " + old.size() + " IDCAs once");
            idcas().clear();
            for (int index : order)
                idcas().add(old.get(index));
        }
        return getIdcas(request);
    }

    @ApiDoc(summary = "Updates an IDCA: the body's fields take the place of its own")
    final Response updateIdca(Request request, Integer index, Map<String, Object> idca) throws IOException {
        DataContainer entry = entry(idca);
        synchronized (idcas()) {
            idcas().set(checked(index), entry);
        }
        return getIdcas(request);
    }

    @ApiDoc(summary = "Deletes an IDCA")
    final Response deleteIdca(Request request, Integer index) {
        synchronized (idcas()) {
            idcas().remove(checked(index));
        }
        return getIdcas(request);
    }

    /** The index, where an IDCA stands there; 404 otherwise. */
    private int checked(int index) {
        if (index >= idcas().size())
            throw new Response.Error(404, "No IDCA at " + index);
        return index;
    }

    /** An IDCA of the fields of a request's body. */
    private static DataContainer entry(Map<String, Object> fields) throws IOException {
        if (fields == null)
            throw new Response.Error(400, "No IDCA in the body");
        return new JsonCodec().parse(Router.JSON.writeValueAsString(fields));
    }
}
