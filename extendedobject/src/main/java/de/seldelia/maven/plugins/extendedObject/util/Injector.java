/*
 * Adds the project's classes directory and compile artifact files to javassist's default
 * ClassPool, lists every class in that directory, then runs each configured injector over the set.
 * injectCode is the entry point: the pool is filled first, and the injectors receive only the
 * class-name set and the build path. Any failure is wrapped in a MojoExecutionException.
 */
package de.seldelia.maven.plugins.extendedObject.util;

import de.seldelia.maven.plugins.extendedObject.injection.EqualsInjector;
import de.seldelia.maven.plugins.extendedObject.injection.InjectorBase;
import de.seldelia.maven.plugins.extendedObject.injection.ToStringInjector;

import java.io.File;
import java.util.List;
import java.util.Set;

import javassist.ClassPool;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

public class Injector {
	/**
	 * Injectors run in this order, each as a fresh instance made through its no-argument
	 * constructor.
	 */
	private static final Class<? extends InjectorBase>[] injectors = new Class[] {
			ToStringInjector.class, EqualsInjector.class };

	public void injectCode(MavenProject project) throws MojoExecutionException {
		// With Maven's default layout this is target/classes.
		String buildPath = project.getBuild().getDirectory() + File.separator
				+ "classes";
		String[] dependencies = getDependencies(project);

		Util.log("Found " + dependencies.length + " dependencies.");

		Util.log("Inserting new classpaths...");
		loadClasses(buildPath, dependencies);

		Util.log("Generating class list...");
		Set<String> classes = ClassFinder.getClasses(buildPath);

		Util.log("Starting injection process...");

		for (Class<? extends InjectorBase> injectorClass : injectors) {
			try {
				Util.log("Injecting code using "
						+ injectorClass.getSimpleName() + "...");
				// newInstance needs an accessible no-argument constructor; its checked exceptions
				// are caught below along with injection errors.
				InjectorBase injector = injectorClass.newInstance();
				injector.inject(classes, buildPath);
			} catch (Exception e) {
				System.out.println(e.getMessage());
				// The first failure ends the loop, so later injectors do not run.
				throw new MojoExecutionException("Injection error", e);
			}
		}
		Util.log("Code injection complete.");
	}

	private void loadClasses(String buildPath, String[] dependencies)
			throws MojoExecutionException {
		ClassPool pool = ClassPool.getDefault();
		try {
			// insertClassPath puts each entry at the front of the search path, so the last
			// inserted dependency is searched first and the build directory last.
			pool.insertClassPath(buildPath);

			for (String dependency : dependencies) {
				pool.insertClassPath(dependency);
			}
		} catch (Exception e) {
			throw new MojoExecutionException("Error inserting new classpaths", e);
		}

	}

	private String[] getDependencies(MavenProject project)
			throws MojoExecutionException {
		String[] dependencies = null;
		try {
			// retrieve dependencies from the project
			@SuppressWarnings("unchecked")
			List<Artifact> artifacts = project.getCompileArtifacts();
			dependencies = new String[artifacts.size()];

			for (int i = 0; i != artifacts.size(); i++) {
				// An artifact whose getFile() is null throws here, and the exception is reported
				// as an artifacts error.
				dependencies[i] = artifacts.get(i).getFile().getAbsolutePath();
			}
		} catch (Exception e) {
			throw new MojoExecutionException("Error getting artifacts", e);
		}
		return dependencies;
	}
}
