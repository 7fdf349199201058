// Stand-in for Minecraft's Item (intermediary class_1792): only what the mod calls, plus what stacks need.
package net.minecraft;

public class class_1792 {
    final int maxCount;
    final class_1839 useAction;
    final int maxUseTime;
    final class_10192 equippable;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.useAction = settings.useAction;
        this.maxUseTime = settings.maxUseTime;
        this.equippable = settings.equippable;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public class_1839 getUseAction(class_1799 stack) {
        return useAction;
    }

    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        return maxUseTime;
    }

    public class_2960 getId() {
        return class_7923.field_41178.method_10221(this);
    }

    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? "item.unregistered" : "item." + id.namespace() + "." + id.method_12832();
    }

    public class_2561 getName(class_1799 stack) {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    public static class class_1793 {
        int maxCount = 64;
        class_1839 useAction = class_1839.field_8952;
        int maxUseTime;
        class_10192 equippable;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * The key is ignored here, unlike Minecraft, which stores it and fails to construct an
         * item whose settings lack one.
         */
        public class_1793 method_63686(class_5321<class_1792> key) {
            return this;
        }

        public class_1793 useAction(class_1839 action, int maxUseTime) {
            this.useAction = action;
            this.maxUseTime = maxUseTime;
            return this;
        }

        public class_1793 equippable(class_1304 slot) {
            this.equippable = new class_10192(slot);
            return this;
        }
    }
}
