/*
 * Two-level tree read only through getters: the top holds named ChrangeChildren groups, each
 * holding a list of ChrangeTwoChildren.
 */
package com.zenbevia.work.report.model;

import java.io.Serializable;
import java.util.List;

public class ChrangeBean implements Serializable {

    private List<ChrangeChildren> children;

    public static class ChrangeChildren implements Serializable {

        private String name;
        private List<ChrangeTwoChildren> children;

        public String getName() {
            return name;
        }

        public List<ChrangeTwoChildren> getChildren() {
            return children;
        }
    }

    public List<ChrangeChildren> getChildren() {
        return children;
    }
}
