package blob.webapi;

import blob.api.ApiDoc;
import blob.http.Request;
import blob.http.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/** The program's project: saving it; its IDCAs, which this program's model does not hold. */
public final class ProjectController extends BaseController {
    @ApiDoc(summary = "Saves the console list and settings")
    final Response save(Request request) throws IOException {
        context.getServices().controller.document.save();
        return request.respond().json(null);
    }

    @ApiDoc(summary = "Lists the IDCAs")
    final Response getIdcas(Request request) {
        throw unsupported();
    }

    @ApiDoc(summary = "Adds an IDCA")
    final Response addIdca(Request request, Map<String, Object> idca) {
        throw unsupported();
    }

    @ApiDoc(summary = "Rearranges the IDCAs")
    final Response rearrangeIdcas(Request request, List<Integer> order) {
        throw unsupported();
    }

    @ApiDoc(summary = "Updates an IDCA")
    final Response updateIdca(Request request, Integer index, Map<String, Object> idca) {
        throw unsupported();
    }

    @ApiDoc(summary = "Deletes an IDCA")
    final Response deleteIdca(Request request, Integer index) {
        throw unsupported();
    }

    private static Response.Error unsupported() {
        return new Response.Error(501, "IDCAs are not part of this program");
    }
}
