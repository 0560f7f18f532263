/**
 * Days in week order; Schedule wraps from Saturday back to Sunday.
 */
enum Day {
    Sunday,
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday
}
