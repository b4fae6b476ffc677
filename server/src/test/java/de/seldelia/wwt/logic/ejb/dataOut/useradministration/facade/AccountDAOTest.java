package de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.seldelia.util.security.LoginUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.tenant.Tenant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import org.hibernate.boot.archive.scan.spi.ClassDescriptor;
import org.hibernate.boot.archive.scan.spi.MappingFileDescriptor;
import org.hibernate.boot.archive.scan.spi.PackageDescriptor;
import org.hibernate.boot.archive.scan.spi.ScanResult;
import org.hibernate.boot.archive.scan.spi.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The persistence unit "rts" creates its schema on MariaDB, and a tenant-scoped Account is
 * stored and read back through AccountDAO. The unit runs RESOURCE_LOCAL on the test database
 * (environment WWT_TEST_DB_URL, WWT_TEST_DB_USER, WWT_TEST_DB_PASSWORD; defaults: database wwt_test
 * on localhost, user and password wwt_test, as .ci/run creates them). Without a caller principal
 * the DAO scopes its queries to tenant 1.
 */
public class AccountDAOTest {

	private EntityManagerFactory factory;
	private EntityManager entityManager;

	private static String env(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	@Before
	public void openUnit() {
		Map<String, Object> settings = new HashMap<String, Object>();
		settings.put("javax.persistence.transactionType", "RESOURCE_LOCAL");
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setURL(env("WWT_TEST_DB_URL",
				"jdbc:mysql://localhost:3306/wwt_test?useUnicode=true&characterEncoding=UTF-8&useSSL=false"));
		dataSource.setUser(env("WWT_TEST_DB_USER", "wwt_test"));
		dataSource.setPassword(env("WWT_TEST_DB_PASSWORD", "wwt_test"));
		// the test database in place of java:/wwt
		settings.put("javax.persistence.jtaDataSource", dataSource);
		settings.put("javax.persistence.nonJtaDataSource", dataSource);
		// the unit lists its classes: no class file scanning (the old javassist on the class path reads no Java 17 class files)
		settings.put("hibernate.archive.scanner", (Scanner) (environment, options, parameters) -> new ScanResult() {

			@Override
			public Set<PackageDescriptor> getLocatedPackages() {
				return Collections.emptySet();
			}

			@Override
			public Set<ClassDescriptor> getLocatedClasses() {
				return Collections.emptySet();
			}

			@Override
			public Set<MappingFileDescriptor> getLocatedMappingFiles() {
				return Collections.emptySet();
			}
		});
		settings.put("javax.persistence.jdbc.driver", "com.mysql.jdbc.Driver");
		settings.put("javax.persistence.jdbc.url", env("WWT_TEST_DB_URL",
				"jdbc:mysql://localhost:3306/wwt_test?useUnicode=true&characterEncoding=UTF-8&useSSL=false"));
		settings.put("javax.persistence.jdbc.user", env("WWT_TEST_DB_USER", "wwt_test"));
		settings.put("javax.persistence.jdbc.password", env("WWT_TEST_DB_PASSWORD", "wwt_test"));
		factory = Persistence.createEntityManagerFactory("rts", settings);
		entityManager = factory.createEntityManager();
	}

	@After
	public void closeUnit() {
		if (entityManager != null) {
			entityManager.close();
		}
		if (factory != null) {
			factory.close();
		}
	}

	/** The tenant with the id, or a new one (the increment generator gives it the next free id). */
	private Tenant tenant(int id) {
		Tenant tenant = entityManager.find(Tenant.class, id);
		if (tenant == null) {
			tenant = new Tenant();
			tenant.setName("Tenant " + id);
			tenant.setLoggingEnabled(false);
			entityManager.getTransaction().begin();
			entityManager.persist(tenant);
			entityManager.getTransaction().commit();
		}
		return tenant;
	}

	private Account account(String username, int tenantId) {
		Account account = new Account();
		account.setUsername(username);
		account.setPassword(LoginUtil.createMessageDigest("secret".toCharArray()));
		account.setFirstname("Test");
		account.setTenantId(tenantId);
		// no audit trail here (it goes through the AuditFacade bean)
		account.setLoggingEnabled(false);
		return account;
	}

	@Test
	public void storesAndReadsBackATenantScopedAccount() {
		Tenant tenant1 = tenant(1);
		assertEquals(1, tenant1.getId());
		int tenant2 = tenant(2).getId();
		String suffix = Long.toString(System.nanoTime());
		AccountDAO accountDAO = AccountDAO.newInstance(entityManager);

		entityManager.getTransaction().begin();
		Account own = account("own" + suffix, 1);
		accountDAO.createEntity(own);
		accountDAO.createEntity(account("other" + suffix, tenant2));
		entityManager.getTransaction().commit();
		entityManager.clear();

		Account read = accountDAO.findByUsername("own" + suffix);
		assertNotNull(read);
		assertEquals(own.getId(), read.getId());
		assertEquals(Integer.valueOf(1), read.getTenantId());
		assertEquals(tenant1.getName(), read.getTenant().getName());
		assertEquals(LoginUtil.createMessageDigest("secret".toCharArray()), read.getPassword());
		assertEquals("own" + suffix, accountDAO.findByPrimaryKey(own.getId()).getUsername());

		// another tenant's account is outside the scope, but found when the tenant is ignored
		assertNull(accountDAO.findByUsername("other" + suffix));
		assertEquals(Integer.valueOf(tenant2), accountDAO.findByUsernameIgnoreTenant("other" + suffix).getTenantId());
	}
}
