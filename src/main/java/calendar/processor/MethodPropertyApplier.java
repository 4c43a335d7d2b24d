package calendar.processor;

import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.property.Method;

import processor.Processor;

/**
 * Processor that applies a specific METHOD property to a calendar, replacing the previous property,
 * if it already exists.
 */
public class MethodPropertyApplier implements Processor<Calendar> {

    private final Method methodProperty;

    public MethodPropertyApplier(Method methodProperty) {
        this.methodProperty = methodProperty;
    }

    @Override
    public Calendar process(Calendar calendar) {
        PropertyList<Property> allProperties = calendar.getProperties();

        // Only the first METHOD found is taken out, so at most one existing METHOD is replaced.
        final Property current = allProperties.getProperty(Property.METHOD);

        if (current != null) {
            allProperties.remove(current);
        }

        // Added even when none was there before, so the calendar always ends up with this METHOD.
        allProperties.add(methodProperty);

        return calendar;
    }
}
