CREATE TABLE IF NOT EXISTS city (
  id integer PRIMARY KEY,
  name varchar(40)
);
CREATE TABLE IF NOT EXISTS client (
  id serial PRIMARY KEY,
  name varchar(60),
  notes text,
  active boolean,
  color varchar(20),
  city_id integer REFERENCES city (id),
  photo bytea
);
INSERT INTO city (id, name) VALUES (1, 'Lisboa'), (2, 'Porto'), (3, 'Coimbra')
ON CONFLICT (id) DO NOTHING;
INSERT INTO client (name, notes, active, color, city_id)
SELECT * FROM (VALUES
  ('Ana Souza', 'Cliente desde 2019.', true, 'azul', 1),
  ('Bruno Lima', 'Prefere contato por telefone.', false, 'verde', 2),
  ('Carla Dias', 'Pedidos mensais.', true, 'vermelho', 3)
) AS v (name, notes, active, color, city_id)
WHERE NOT EXISTS (SELECT 1 FROM client);
