// Stand-in for Minecraft's ChatMessageC2SPacket (intermediary class_2797): the chat line a player sent.
package net.minecraft;

public record class_2797(String comp_945) {
}
