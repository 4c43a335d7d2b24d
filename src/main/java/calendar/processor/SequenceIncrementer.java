package calendar.processor;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.component.CalendarComponent;
import net.fortuna.ical4j.model.property.Sequence;

import processor.Processor;

/**
 * Processor that increments the SEQUENCE property in a component.
 * If no SEQUENCE property is present in the component, one is created and added.
 */
public class SequenceIncrementer implements Processor<CalendarComponent> {

    @Override
    public CalendarComponent process(CalendarComponent component) {

        PropertyList<Property> componentProperties = component.getProperties();

        // The cast assumes any SEQUENCE property is a Sequence instance.
        Sequence sourceSequence = (Sequence) componentProperties.getProperty(Property.SEQUENCE);

        if (sourceSequence == null) {
            // A component with no sequence starts at 0 and is not incremented on this call.
            componentProperties.add(new Sequence(0));
        } else {
            // The old property is removed and a new one is added, rather than changing the value
            // in place; for example 3 becomes a new Sequence(4).
            componentProperties.remove(sourceSequence);
            componentProperties.add(new Sequence(sourceSequence.getSequenceNo() + 1));
        }

        return component;
    }
}
