/*
 * Does nothing; NotificationManagerHolder calls it before creating its channel.
 */
package app.news;

public abstract class Setup {

    public static void setup() {
    }
}
