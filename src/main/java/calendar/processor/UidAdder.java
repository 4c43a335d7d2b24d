/*
 * Ensures a component carries a UID, generating one with the supplied generator only when none is
 * present.
 */
package calendar.processor;

import net.fortuna.ical4j.util.UidGenerator;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.property.Uid;

import processor.Processor;

public class UidAdder implements Processor<Component> {

    private final UidGenerator uidGenerator;

    public UidAdder(UidGenerator uidGenerator) {
        this.uidGenerator = uidGenerator;
    }

    @Override
    public Component process(Component component) {
        Uid uid = (Uid) component.getProperties().getProperty(Property.UID);
        // An existing UID is kept as is, so processing the same component twice never adds a
        // second one.
        if(uid == null) {
            component.getProperties().add(uidGenerator.generateUid());
        }
        return component;
    }

}
