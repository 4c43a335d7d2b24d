package calendar.processor;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.property.Organizer;

import processor.Processor;

/**
 * Processor that replaces an ORGANIZER property in a component, discarding the previous
 * property if present and applying the new property instead.
 */
public class OrganizerReplacer implements Processor<Component> {

    private final Organizer organizerProperty;

    public OrganizerReplacer(Organizer organizerProperty) {
        this.organizerProperty = organizerProperty;
    }

    @Override
    public Component process(Component component) {

        PropertyList<Property> componentProperties = component.getProperties();

        // The cast assumes any ORGANIZER property is an Organizer instance; anything else throws
        // ClassCastException.
        Organizer sourceOrganizer = (Organizer) componentProperties.getProperty(Property.ORGANIZER);

        if (sourceOrganizer != null) {
            // The old organizer is removed before the new one is added, so the component never
            // holds both at once.
            componentProperties.remove(sourceOrganizer);
        }

        // Added whether or not an organizer existed before, so a component with none gains one.
        componentProperties.add(organizerProperty);

        return component;
    }
}
