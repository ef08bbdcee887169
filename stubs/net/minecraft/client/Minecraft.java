// Stand-in for the game's client: the signed-in user.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;
    private final User user;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /**
     * Holds only the name, unlike the game's User.
     */
    public record User(String getName) {
    }
}
