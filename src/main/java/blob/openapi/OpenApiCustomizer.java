package blob.openapi;

import blob.api.ApiDoc;
import blob.routing.RouteBuilder;
import blob.routing.RouteController;

import io.swagger.v3.core.util.Json;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.Paths;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.media.MediaType;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.parameters.RequestBody;
import io.swagger.v3.oas.models.responses.ApiResponse;
import io.swagger.v3.oas.models.responses.ApiResponses;

/** Writes the OpenAPI 3 document of the routes (their {@link ApiDoc}); the subclass adds the info and servers. */
public abstract class OpenApiCustomizer {
    public abstract void customize(OpenAPI openAPI);

    public final String generate(RouteController controller) throws OpenApiException {
        OpenAPI api = new OpenAPI();
        Paths paths = new Paths();
        for (RouteBuilder route : controller.routes) {
            if (!route.path.startsWith("/"))
                continue; // the catch-all
            ApiDoc doc = route.getDoc();
            Operation operation = new Operation()
                    .summary(doc != null ? doc.summary() : route.getDisplayPath())
                    .description(doc != null && !doc.description().isEmpty() ? doc.description() : null);
            for (String name : route.getCaptureNames())
                operation.addParametersItem(new Parameter().in("path").name(name).required(true).schema(new Schema<>().type("string")));
            if (route.getBodyType() != null)
                operation.requestBody(new RequestBody().content(new Content().addMediaType("application/json",
                        new MediaType().schema(new Schema<>().type("object").title(route.getBodyType().getSimpleName())))));
            ApiResponse ok = new ApiResponse().description("OK");
            if (doc != null && doc.response() != Void.class)
                ok.content(new Content().addMediaType("application/json",
                        new MediaType().schema(new Schema<>().type("object").title(doc.response().getSimpleName()))));
            operation.responses(new ApiResponses().addApiResponse("200", ok));
            PathItem item = paths.computeIfAbsent(route.getDisplayPath(), p -> new PathItem());
            if (route.method.equals("GET"))
                item.get(operation);
            else
                item.post(operation);
        }
        api.paths(paths);
        customize(api);
        try {
            return Json.pretty(api);
        } catch (RuntimeException e) {
            throw new OpenApiException(e);
        }
    }
}
