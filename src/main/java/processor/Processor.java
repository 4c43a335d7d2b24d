package processor;

/**
 * One step of work on a value, as the calendar processors apply it to an iCalendar component.
 */
public interface Processor<T> {

    T process(T t);
}
