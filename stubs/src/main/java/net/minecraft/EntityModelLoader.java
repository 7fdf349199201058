// Stand-in for Minecraft's EntityModelLoader: builds a fresh part tree for a model layer from the layer's tree text.
package net.minecraft;

public class EntityModelLoader {
    // Tree text: names separated by spaces, children in parentheses, "name@30" = default pitch of 30 degrees.
    public class_630 getModelPart(class_5601 layer) {
        class_630 root = new class_630("root", new class_5603(0, 0, 0, 0, 0, 0));
        root.layer = layer;
        parse(layer.tree, 0, root);
        return root;
    }

    private static int parse(String s, int i, class_630 parent) {
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == ')') return i + 1;
            if (c == ' ') {
                i++;
                continue;
            }
            int j = i;
            while (j < s.length() && " ()".indexOf(s.charAt(j)) < 0) j++;
            String[] token = s.substring(i, j).split("@");
            float pitch = token.length > 1 ? (float) Math.toRadians(Float.parseFloat(token[1])) : 0;
            class_630 part = new class_630(token[0], new class_5603(0, 0, 0, pitch, 0, 0));
            parent.children.put(token[0], part);
            i = j < s.length() && s.charAt(j) == '(' ? parse(s, j + 1, part) : j;
        }
        return i;
    }
}
