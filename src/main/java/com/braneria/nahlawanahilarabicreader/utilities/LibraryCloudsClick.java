/*
 * Lists nine click targets as enum constants, with NONE declared last.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

public enum LibraryCloudsClick {
    MYLEVEL,SUBJECTS,ENCYCLOPEDIA,PYP,PUBLISHER,FICTION,NONFICTION,ALLFICTIONS,NONE
}
