/*
 * Lists nine folder kinds as enum constants; ordinal() follows declaration order.
 */
package com.braneria.nahlawanahilarabicreader.utilities;

public enum FolderTypes {
    ASSIGMENT,ASSESMENT,FAVOURITE,MYRECORDING,MYREFLECTION,ACHIEVMENT,TOUTORIALS,FAQ,USERGUIDE

}
