// Stand-in for the host's type: base of spreadsheet reports; loads a template and saves the report workbook.
package de.janitza.dataexport.common.core;

import com.aspose.cells.Workbook;

import de.janitza.pasw.configurationitems.spi.FileAction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.api.project.Project;

public class AsposeCellsReport {

    protected Workbook m_Template;
    protected Workbook m_Workbook;

    private final String m_OutputFilename;
    private final FileAction m_FileAction;

    public AsposeCellsReport(Project project, String outputFilename, FileAction fileAction) {
        m_OutputFilename = outputFilename;
        m_FileAction = fileAction;
    }

    /**
     * Loads the template from the report class's class path and starts an empty report workbook.
     */
    protected void openWorkbook(String resource) throws IOException {
        try (InputStream is = getClass().getResourceAsStream(resource)) {
            if (is == null) {
                throw new IOException("Template not found: " + resource);
            }
            m_Template = new Workbook(is);
        }
        m_Workbook = new Workbook();
    }

    /**
     * Saves the report by its file's extension; an existing file is replaced only on Override.
     */
    protected void closeWorkbook() throws IOException {
        if (new File(m_OutputFilename).exists() && m_FileAction != FileAction.Override) {
            throw new IOException("The file exists already: " + m_OutputFilename);
        }
        m_Workbook.save(m_OutputFilename);
    }
}
