package blob.links;

import blob.bindings.ParamBinding;
import blob.ids.BindingBank;
import blob.property.Property;
import blob.routes.Route;
import blob.routing.OutputSet;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A cached value reads the binding of its index in the active bank. */
class AbstractCachedValueTest {
    @Test
    void aValueReadsTheBindingOfItsIndexInTheBank() {
        Route route = new Route();
        route.controls.banks = new BindingBank[] {new BindingBank("", new ParamBinding[] {
                new ParamBinding(new Property<>(3), null), new ParamBinding(new Property<>(7), null)})};
        route.controls.selector = new Property<>(0);
        int[] read = new int[1];
        AbstractCachedValue second = new AbstractCachedValue(null, route, 0, 1) {
            @Override
            protected OutputSet computeValue(int secondaryValue, int primaryValue) {
                read[0] = primaryValue;
                return OutputSet.EMPTY;
            }
        };
        second.getOutput();
        assertEquals(7, read[0]);
    }
}
