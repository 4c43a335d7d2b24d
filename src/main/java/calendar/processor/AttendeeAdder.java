/*
 * Adds one attendee to a calendar component and keeps a single copy of it: any existing ATTENDEE
 * equal to it is dropped, and it is appended after the component's other attendees.
 */
package calendar.processor;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.property.Attendee;

import processor.Processor;

public class AttendeeAdder implements Processor<Component> {

    private final Attendee attendee;

    public AttendeeAdder(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public Component process(Component component) {
        PropertyList<Property> allAttendees = component.getProperties().getProperties(Property.ATTENDEE);

        // Removing an equal entry first means repeated processing moves the attendee to the end
        // instead of listing it twice.
        if (allAttendees.contains(attendee)) {
            allAttendees.remove(attendee);
        }

        allAttendees.add(attendee);

        // Replaces the component's own ATTENDEE properties with the collected attendees.
        component.getProperties().removeAll(component.getProperties().getProperties(Property.ATTENDEE));
        component.getProperties().addAll(allAttendees);

        return component;
    }
}
