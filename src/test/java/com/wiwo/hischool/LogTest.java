/*
 * Checks the parent's log list. It must hold two entries and show the remark text, with each date
 * split into separate day, month and year texts.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertTrue;

import java.util.List;

import menu_items.log;

import org.junit.Test;

public class LogTest extends AppTest {

    @Test
    public void listsTheStudentsLogWithTheDateSplit() throws Exception {
        log screen = openModule(signIn("parent", "parent123"), R.string.logs);
        listed(screen, R.id.listview, 2);
        List<String> shown = texts(screen);
        assertTrue(shown.contains("Helped a classmate with fractions"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("14", "Oct", "2026", "03", "Nov")));
    }
}
