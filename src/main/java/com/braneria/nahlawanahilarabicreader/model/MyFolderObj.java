package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * A row of the my-folders list.
 */
public class MyFolderObj implements Serializable {
}
