/**
 * One hour; bits 0 to 59 of tracker mark scheduled minutes.
 */
class Hour {

    long tracker = 0;

    public Hour() {

    }
}
