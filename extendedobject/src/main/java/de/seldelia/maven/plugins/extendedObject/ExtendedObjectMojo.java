package de.seldelia.maven.plugins.extendedObject;

import de.seldelia.maven.plugins.extendedObject.util.Injector;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.project.MavenProject;

/**
 * Maven goal entry point; all bytecode work is delegated to Injector, which receives the current
 * project.
 *
 * @goal inject
 * @phase process-classes
 * @requiresDependencyResolution compile
 */
public class ExtendedObjectMojo extends AbstractMojo
{
    /**
     * @parameter expression="${project}"
     * @required
     * @readonly
     */
    private MavenProject project;

    /* (non-Javadoc)
     * @see org.apache.maven.plugin.AbstractMojo#execute()
     */
    @Override
    public void execute() throws MojoExecutionException, MojoFailureException
    {
    	// A new Injector is created on every execution, so no state carries over between builds.
    	Injector injector = new Injector();
    	injector.injectCode(project);
    }
}
