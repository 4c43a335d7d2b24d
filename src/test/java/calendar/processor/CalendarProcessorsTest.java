package calendar.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.Sequence;
import net.fortuna.ical4j.model.property.Uid;

import org.junit.Test;

public class CalendarProcessorsTest {

    private VEvent event() {
        return new VEvent(new DateTime(1700000000000L), new DateTime(1700003600000L), "Viewing");
    }

    @Test
    public void sequenceStartsAtZeroThenCountsUp() {
        VEvent event = event();
        SequenceIncrementer incrementer = new SequenceIncrementer();

        incrementer.process(event);
        assertEquals(0, ((Sequence) event.getProperty(Property.SEQUENCE)).getSequenceNo());

        incrementer.process(event);
        incrementer.process(event);
        assertEquals(2, ((Sequence) event.getProperty(Property.SEQUENCE)).getSequenceNo());
        assertEquals(1, event.getProperties().getProperties(Property.SEQUENCE).size());
    }

    @Test
    public void uidIsAddedOnceAndNeverReplaced() {
        VEvent event = event();
        UidAdder adder = new UidAdder(() -> new Uid("uid-" + System.nanoTime()));

        adder.process(event);
        Uid first = (Uid) event.getProperty(Property.UID);
        assertNotNull(first);

        adder.process(event);
        assertEquals(first.getValue(), event.getProperty(Property.UID).getValue());
        assertEquals(1, event.getProperties().getProperties(Property.UID).size());
    }
}
